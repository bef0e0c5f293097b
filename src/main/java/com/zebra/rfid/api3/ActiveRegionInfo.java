/*
 * Holds region information with fixed results: an empty channel index list, hopping off, and empty
 * region and standard names.
 */
package com.zebra.rfid.api3;

public class ActiveRegionInfo
{
  public int[] getChannelIndexList;

  public ActiveRegionInfo()
  {
    this.getChannelIndexList = new int[0];
  }

  public int[] getChannelIndexList() {
    return getChannelIndexList;
  }

  public boolean getIsHoppingOn() {
    return false;
  }

  public String getRegionName() {
    return "";
  }

  public String getStandardName() {
    return "";
  }
}
