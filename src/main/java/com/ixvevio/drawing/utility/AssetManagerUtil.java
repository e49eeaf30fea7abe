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
  public static IDisposable tryGetResource(@NonNull IAssetManager2D assetManager, @NonNull ResourceId id, @NonNull final Class resourceType) {
    final Object object = assetManager.getResource(id);
    return (IDisposable) Guard.as(object, resourceType);
  }

  /**
   * Returns the cached texture only when its size matches exactly.
   */
  @Nullable
  public static ITexture2D tryGetTextureWithSize(@NonNull IAssetManager2D assetManager, @NonNull ResourceId id, int expectedWidth, int expectedHeight, @NonNull final Class resourceType) {
    final ITexture2D texture = (ITexture2D) tryGetResource(assetManager, id, resourceType);
    if (texture != null && texture.getWidth() == expectedWidth && texture.getHeight() == expectedHeight) {
      return texture;
    }else{
      // A texture with another size is disposed so the caller can recreate it. disposeResource is
      // also called when nothing was found.
      assetManager.disposeResource(id);
    }
    return null;
  }
}
