/*
 * Serializable record of a title and two team names, all three set at once by its only
 * constructor.
 */
package com.dalnoren.hongxiu_native.bean;

import java.io.Serializable;

public class CCJingCaiBean implements Serializable{

    public String title;
    public String team_a;
    public String team_b;

    public CCJingCaiBean(String title, String team_a, String team_b){
        this.title = title;
        this.team_a = team_a;
        this.team_b = team_b;
    }
}
