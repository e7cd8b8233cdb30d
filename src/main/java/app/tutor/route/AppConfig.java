/*
 * Compile-time constants for a release build with debugging and logging switched off, plus the
 * application id, flavor, version code and version name.
 */
package app.tutor.route;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taldador.xiaoka.tutor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaoka";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.2";
  public static final boolean ENABLE_LOGGING = false;
}
