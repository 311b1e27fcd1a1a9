package net.melraro.gltf.loaders.exceptions;

/** A glTF scene description that breaks the format's rules. */
public class GLTFIllegalException extends RuntimeException {
}
