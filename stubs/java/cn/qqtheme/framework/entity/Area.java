// Stand-in for AndroidPicker's area entity: id and name shared by provinces and cities (filled by fastjson).
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaId;
    private String areaName;

    public String getAreaId() { return areaId; }
    public void setAreaId(String areaId) { this.areaId = areaId; }
    public String getAreaName() { return areaName; }
    public void setAreaName(String areaName) { this.areaName = areaName; }
}
