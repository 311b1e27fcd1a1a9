package com.mediatools.ogre.edit;

/** Stand-in for the maker's scene editor item, read from a scene config; nothing reads its fields. */
public class EDSceneItemInfo {
}
