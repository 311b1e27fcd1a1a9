/*
 * Lists file names that FileInfoBean.getPriority ranks at 50 instead of the default 10.
 */
package com.bralefen.dynamicloader;

public class FilesWishList {

    public static final String[] priorityFiles = new String[]{
            "1624_xstAUG3DEdgeblur_xlpxfull1.1_50000.dat",
            "cnn_model_yc.dat",
            "model95_EU2ZO_noPre_1122_PP_D5_015_noAug.bin",
            "nocross_12_17w.dat"
    };

}
