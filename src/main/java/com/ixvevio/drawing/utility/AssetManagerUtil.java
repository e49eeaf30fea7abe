/*
 * Fetches typed resources from an IAssetManager2D by id. tryGetResource narrows the stored object
 * to the requested class with Guard.as. tryGetTextureWithSize builds on it and keeps a texture
 * only when its width and height match exactly.
 */
package com.ixvevio.drawing.utility;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevio.core.framework.IDisposable;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.ResourceId;

public final class AssetManagerUtil {

  @Nullable
  public static <T extends IDisposable> T tryGetResource(@NonNull IAssetManager2D assetManager, @NonNull ResourceId id, @NonNull final Class<T> resourceType) {
    final Object object = assetManager.getResource(id);
    return Guard.as(object, resourceType);
  }

  @Nullable
  public static <T extends ITexture2D> T tryGetTextureWithSize(@NonNull IAssetManager2D assetManager, @NonNull ResourceId id, int expectedWidth, int expectedHeight, @NonNull final Class<T> resourceType) {
    final T texture = tryGetResource(assetManager, id, resourceType);
    if (texture != null && texture.getWidth() == expectedWidth && texture.getHeight() == expectedHeight) {
      return texture;
    }else{
      // A missing resource, the wrong type or a size mismatch all dispose whatever is stored under
      // this id, and each of those cases returns null.
      assetManager.disposeResource(id);
    }
    return null;
  }
}
