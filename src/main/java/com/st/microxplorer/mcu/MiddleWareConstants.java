/*
 * Shared string keys, trace suffixes and integer codes for middleware and board-support data, kept
 * in one interface so every class that refers to it reads the same values.
 */
package com.st.microxplorer.mcu;

public interface MiddleWareConstants {
    public static final String IPdatas = "IPdatas";
    public static final String SWIPdatas = "SWIPdatas";
    public static final String BspIpDatas = "BspIpDatas";
    public static final String includes = "includes";
    public static final String SWIncludes = "SWIncludes";
    public static final String middlewareVoids = "middlewareVoids";
    /**
     * Each suffix starts with a space, so appending one to a name gives, for example, "init - IN".
     */
    public static final String inTrace = " - IN";
    public static final String outTrace = " - OUT";

    public static final String PlatformCte = "Platform";
    /**
     * Positions 0 to 6 all sit below bspDataModelSize_Cte, which is 7; two names share position 4.
     */
    public static final int bspName_Cte = 0;
    public static final int bspIp_Cte = 1;
    public static final int bspMode_Cte = 2;
    public static final int bspComment_Cte = 3;
    public static final int bspSolution_Cte = 4;
    public static final int bspInstance_Cte = 4;
    public static final int bspI2CAddr_Cte = 5;
    public static final int bspI2CReg_Cte = 6;
    public static final int bspDataModelSize_Cte = 7;

    /**
     * Four distinct codes running from -1 to 2, so each usage state compares as a plain integer.
     */
    public static final int ipNotUsedByBsp_Cte = -1;
    public static final int ipUsedByBspWithChange_Cte = 0;
    public static final int ipUsedByBspWithOutchange_Cte = 1;
    public static final int ipUsedByBsp_Cte = 2;
}
