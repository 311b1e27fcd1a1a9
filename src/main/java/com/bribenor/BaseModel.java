package com.bribenor;

/** Data a render draws with besides its source surfaces (a mesh, a sticker); the plain render uses none. */
public class BaseModel {
}
