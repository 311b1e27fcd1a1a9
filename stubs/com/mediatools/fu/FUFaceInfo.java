package com.mediatools.fu;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's face tracker result: the faces of one frame. */
public class FUFaceInfo {
    private final List<FUFaceData> face_datas = new ArrayList<>();

    public List<FUFaceData> getFace_datas() {
        return face_datas;
    }

    public void reset() {
        face_datas.clear();
    }

    /** The result as JSON (field names as keys). */
    public static String serialInfo(FUFaceInfo info) {
        return new Gson().toJson(info);
    }
}
