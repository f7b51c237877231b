/*
 * Part of the backend stand-in (see Backend): albums, photos and videos. Each user's albums hold the photos uploaded
 * into them (stored and served back by Backend); a user's media are all his album photos; his videos are those
 * added to `videos` (no screen uploads one).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the album, photo and video endpoints from memory, after register has hooked each handler
 * onto the Backend and fetched the Accounts area that createalbum checks owners against. Albums
 * sit in an insertion-ordered map, and albums and photos take their ids from one shared counter.
 * Photo bytes go through backend.saveFile, and only the returned URL is kept. Per-user listing and
 * deleting find albums by scanning for a matching owner id, and the videos endpoint returns the
 * stored list or an empty one.
 */
public final class Media implements Backend.Area {

    /** An album: its name, description and photos (each photo's id, name and URL), oldest first. */
    public static final class Album {
        public final String id;
        public final String ownerId;
        public final String name;
        public final String description;
        public final List<Map<String, String>> photos = new ArrayList<>();

        public Album(String id, String ownerId, String name, String description) {
            this.id = id;
            this.ownerId = ownerId;
            this.name = name;
            this.description = description;
        }
    }

    /** Every album by its id, and per user id his videos (videoId, videoName, videoDesc, videoUrl, thumbUrl). */
    public final Map<String, Album> albums = new LinkedHashMap<>();
    public final Map<String, List<Map<String, String>>> videos = new LinkedHashMap<>();
    private int lastId;
    private Accounts accounts;

    @Override
    public void register(Backend backend) {
        accounts = backend.area(Accounts.class);
        backend.on("/api/albums", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Album album : albumsOf(call.get("userId"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("albumId", album.id);
                row.put("albumName", album.name);
                row.put("photocount", String.valueOf(album.photos.size()));
                row.put("thumbUrl", album.photos.isEmpty() ? "" : album.photos.get(0).get("url"));
                list.add(row);
            }
            return Backend.ok("Albums", list);
        });
        backend.on("/api/createalbum", call -> {
            if (accounts.users.get(call.get("userId")) == null || call.get("albumName").trim().isEmpty()) {
                return Backend.fail(400, "An album needs its owner and a name");
            }
            Album album = new Album(String.valueOf(++lastId), call.get("userId"), call.get("albumName"), call.get("albumDescr"));
            albums.put(album.id, album);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("albumId", album.id);
            return Backend.ok("Album created", data);
        });
        backend.on("/api/addphotoinalbum", call -> {
            Album album = albums.get(call.get("albumId"));
            if (album == null || !album.ownerId.equals(call.get("userId"))) {
                return Backend.fail(404, "No such album of yours");
            }
            if (call.get("file").isEmpty()) {
                return Backend.fail(400, "No photo was sent");
            }
            Map<String, String> photo = new LinkedHashMap<>();
            photo.put("id", String.valueOf(++lastId));
            photo.put("name", call.get("name"));
            photo.put("url", backend.saveFile(call.get("name"), call.bytes("file")));
            album.photos.add(photo);
            return Backend.fail(200, "Photo added");
        });
        backend.on("/api/albumimages", call -> {
            Album album = albums.get(call.get("albumId"));
            if (album == null) {
                return Backend.fail(404, "No such album");
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> photo : album.photos) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("id", photo.get("id"));
                row.put("url", photo.get("url"));
                list.add(row);
            }
            return Backend.ok("Photos", list);
        });
        backend.on("/api/deletemedia", call -> {
            for (Album album : albumsOf(call.get("userId"))) {
                for (Map<String, String> photo : album.photos) {
                    if (photo.get("id").equals(call.get("mediaId"))) {
                        album.photos.remove(photo);
                        return Backend.fail(200, "Photo deleted");
                    }
                }
            }
            return Backend.fail(404, "No such photo of yours");
        });
        backend.on("/api/deletealbum", call -> {
            Album album = albums.get(call.get("albumId"));
            if (album == null || !album.ownerId.equals(call.get("userId"))) {
                return Backend.fail(404, "No such album of yours");
            }
            albums.remove(album.id);
            return Backend.fail(200, "Album deleted");
        });
        backend.on("/api/userMedia", call -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Album album : albumsOf(call.get("userId"))) {
                for (Map<String, String> photo : album.photos) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("id", photo.get("id"));
                    row.put("name", photo.get("name"));
                    row.put("desc", album.name);
                    row.put("type", "image");
                    row.put("url", photo.get("url"));
                    list.add(row);
                }
            }
            return Backend.ok("Media", list);
        });
        backend.on("/api/videos", call -> Backend.ok("Videos",
                videos.containsKey(call.get("userId")) ? videos.get(call.get("userId")) : new ArrayList<>()));
    }

    private List<Album> albumsOf(String userId) {
        List<Album> list = new ArrayList<>();
        for (Album album : albums.values()) {
            if (album.ownerId.equals(userId)) {
                list.add(album);
            }
        }
        return list;
    }
}
