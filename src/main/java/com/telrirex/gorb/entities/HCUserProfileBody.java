/*
 * Holds a user's profile as plain data: name, id, picture, description and a chef flag as strings,
 * plus lists of dishes, favourite chefs and addresses and a nested wallet. Every getter hands back
 * the stored reference and every setter replaces it, with no copying, validation or defaults. Each
 * field is therefore null until set, and list changes made by a caller show through here.
 */
package com.telrirex.gorb.entities;

import com.telrirex.gorb.entities.user.UserChooseAddress;

import java.io.Serializable;
import java.util.List;

public class HCUserProfileBody implements Serializable
{

    private static final long serialVersionUID = 1L;
    private String user_name;
    private String user_id;
    private String user_profile_pic;
    /**
     * The chef flag is kept as text and nothing here parses it, so callers must compare the string
     * themselves.
     */
    private String isAChef;
    private String user_desc;
    /**
     * Java serialization of this object also walks these lists. It succeeds only if the list
     * implementations and their elements are serializable; HCUserWallet, held below, is.
     */
    private List<HCUserDishList> user_dish_list;
    private List<HCUserFavChefList> user_fav_chef_list;
    private List<UserChooseAddress> user_add_list; 
    private HCUserWallet user_wallet_details; 
    public String getIsAChef() {
        return isAChef;
    }
    public List<UserChooseAddress> getUser_add_list() {
        return user_add_list;
    }
    public String getUser_desc() {
        return user_desc;
    }
    public List<HCUserDishList> getUser_dish_list() {
        return user_dish_list;
    }
    public List<HCUserFavChefList> getUser_fav_chef_list() {
        return user_fav_chef_list;
    }
    public String getUser_id() {
        return user_id;
    }
    public String getUser_name() {
        return user_name;
    }
    public String getUser_profile_pic() {
        return user_profile_pic;
    }
    public HCUserWallet getUser_wallet_details() {
        return user_wallet_details;
    }
    public void setIsAChef(String isAChef) {
        this.isAChef = isAChef;
    }
    public void setUser_add_list(List<UserChooseAddress> user_add_list) {
        this.user_add_list = user_add_list;
    }
    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }
    public void setUser_dish_list(List<HCUserDishList> user_dish_list) {
        this.user_dish_list = user_dish_list;
    }
    public void setUser_fav_chef_list(List<HCUserFavChefList> user_fav_chef_list) {
        this.user_fav_chef_list = user_fav_chef_list;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
    public void setUser_profile_pic(String user_profile_pic) {
        this.user_profile_pic = user_profile_pic;
    }
    public void setUser_wallet_details(HCUserWallet user_wallet_details) {
        this.user_wallet_details = user_wallet_details;
    }

}
