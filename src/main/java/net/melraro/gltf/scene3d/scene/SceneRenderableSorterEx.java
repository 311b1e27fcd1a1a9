package net.melraro.gltf.scene3d.scene;

/** The sorter GLTFContext gives its scene manager. */
public class SceneRenderableSorterEx extends SceneRenderableSorter {
}
