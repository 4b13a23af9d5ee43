// Stand-in for AndroidPicker's City entity: an area inside a province (filled by fastjson from city.json).
package cn.qqtheme.framework.entity;

public class City extends Area {
}
