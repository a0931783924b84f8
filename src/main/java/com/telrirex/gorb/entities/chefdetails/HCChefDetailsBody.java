/*
 * Adds one nesting level holding a single HCChefInfoDetails under chef_details; the getter returns
 * that reference itself, which is null if never set.
 */
package com.telrirex.gorb.entities.chefdetails;

import java.io.Serializable;

public class HCChefDetailsBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private HCChefInfoDetails chef_details;

    public HCChefInfoDetails getChef_details() {
        return chef_details;
    }

    public void setChef_details(HCChefInfoDetails chef_details) {
        this.chef_details = chef_details;
    }

}
