package dralalio.launcher.theming.wallpapers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.backup.ServerRequestsKt;
import dralalio.launcher.LauncherApplication;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The wallpaper collection that the backend holds. */
final class WallpaperCollection {
    /** A wallpaper of the collection: its name and the address of its image. */
    static final class Wallpaper {
        final String name;
        final String url;

        Wallpaper(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }

    private WallpaperCollection() {
    }

    /** The collection's wallpapers; blocks, so it is called off the main thread. */
    static List<Wallpaper> fetch() {
        Request request = new Request.Builder()
                .url(ServerRequestsKt.applyServerHost(new HttpUrl.Builder(), false).addPathSegment("wallpapers").build()).build();
        return ServerRequestsKt.executeRequest(LauncherApplication.get(OkHttpClient.class), request, body -> {
            try {
                JSONArray list = new JSONObject(body).getJSONArray("wallpapers");
                List<Wallpaper> wallpapers = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    // Each entry needs both a name and a url. getString throws when either is
                    // missing, and that fails the whole list.
                    wallpapers.add(new Wallpaper(list.getJSONObject(i).getString("name"), list.getJSONObject(i).getString("url")));
                }
                return wallpapers;
            } catch (JSONException e) {
                // Rethrown unchecked because the lambda cannot throw JSONException.
                throw new IllegalStateException(e);
            }
        });
    }
}
