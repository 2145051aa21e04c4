package util;

import com.typesafe.config.ConfigFactory;

/** The application's settings: application.conf, with -D system properties over it. */
public class Configurations {
    public static String getString(String key) {
        return ConfigFactory.load().getString(key);
    }
}
