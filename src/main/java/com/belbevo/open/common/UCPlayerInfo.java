/*
 * Holds one player role's region and role fields as strings, empty until reset overwrites all five
 * at once; JobsTest shows enter's JSON landing here.
 */
package com.belbevo.open.common;

public class UCPlayerInfo {
    public String mRegionId = "";
    public String mRegionName = "";
    public String mRoleId = "";
    public String mRoleName = "";
    public String mRoleLevel = "";

    public void reset(String szRegionId, String szRegionName, String szRoleId, String szRoleName, String szRoleLevel) {
        mRegionId = szRegionId;
        mRegionName = szRegionName;
        mRoleId = szRoleId;
        mRoleName = szRoleName;
        mRoleLevel = szRoleLevel;
    }
}
