/*
 * Stand-in for the LayaAir runtime's settings: the Java properties file config.properties in the
 * app's assets, loaded when the runtime starts.
 */
package layaair.game.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class config {
    private static final config instance = new config();
    private final Properties properties = new Properties();

    public static config GetInstance() {
        return instance;
    }

    public void load(Context context) {
        try (InputStream in = context.getAssets().open("config.properties")) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("config.properties is missing from the assets", e);
        }
    }

    public String getProperty(String name) {
        return properties.getProperty(name);
    }
}
