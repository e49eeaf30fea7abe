package com.ixvevio.testing;

import java.lang.reflect.Field;

/**
 * Test code only: tests begin behind the licence check by setting the package-private licence
 * flags ({@code licensed}, {@code licenseValid}, {@code isLicenseValid}) of parts that are already
 * attached (attaching validates again, and the licence stand-in always refuses).
 */
public final class Licences {
    private static final String[] FLAGS = {"licensed", "licenseValid", "isLicenseValid"};

    private Licences() {
    }

    public static <T> T grant(T part) {
        for (Class<?> type = part.getClass(); type != null; type = type.getSuperclass()) {
            for (String name : FLAGS) {
                try {
                    final Field flag = type.getDeclaredField(name);
                    if (flag.getType() == boolean.class) {
                        flag.setAccessible(true);
                        flag.setBoolean(part, true);
                    }
                } catch (NoSuchFieldException ignored) {
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return part;
    }
}
