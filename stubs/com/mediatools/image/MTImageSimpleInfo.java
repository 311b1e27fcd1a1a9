package com.mediatools.image;

/** Stand-in for the maker's media SDK: the size of one picture of a picture gift. */
public class MTImageSimpleInfo {
    public int width;
    public int height;
    public String path;
    /** Where the avatar sits in the picture, as a fraction of its height. */
    public float m_avatarY;
}
