/*
 * Single callback asking an implementer to refresh its face view.
 */
package com.alvevo.wedding.party.input;

public interface FaceViewAdapterInterface {

    void onFaceViewRefresh();
}
