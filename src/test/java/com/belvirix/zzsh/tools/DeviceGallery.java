package com.belvirix.zzsh.tools;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.robolectric.Robolectric;

/**
 * The phone's gallery and its picture apps on this host. Stands in for the device's media store (the "media"
 * content provider behind MediaStore.Images): a few photos lie in the device's DCIM/Camera folder and are listed,
 * newest first, with their file path (_data) and opened by their content Uri. It also answers, as the phone's
 * picker and camera apps do, the intents the app sends outside itself for a picture: ACTION_PICK / ACTION_GET_CONTENT
 * of images hand back the gallery's newest photo (its content Uri as the result's data), ACTION_IMAGE_CAPTURE takes a
 * new photo into the EXTRA_OUTPUT Uri (or hands back a small bitmap as the "data" extra when no output is given).
 */
public final class DeviceGallery {
    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    /** the photos on the device: file name, top and bottom colour */
    private static final Object[][] PHOTOS = {
            {"IMG_20240501_093000.jpg", new Color(0x87CEEB), new Color(0x2E8B57)},
            {"IMG_20240612_181500.jpg", new Color(0xFFB347), new Color(0x8B4513)},
            {"IMG_20240720_120000.jpg", new Color(0xADD8E6), new Color(0x1E3F66)}};

    private DeviceGallery() {
    }

    /** Puts the photos into the device's camera folder and the media store that lists them. */
    public static void install(Application app) {
        MediaProvider store = Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY).get();
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        dir.mkdirs();
        long taken = 1714527000L;
        for (Object[] p : PHOTOS) {
            File f = new File(dir, (String) p[0]);
            if (!f.exists()) write(f, photo((Color) p[1], (Color) p[2]));
            store.add(f, taken);
            taken += 86400L * 30;
        }
    }

    /**
     * The picker's or camera's answer to an intent the app sent outside itself: the result data (RESULT_OK), or null
     * where the phone has nothing to hand back (not a picture request, no picture of that kind).
     */
    public static Intent answer(Application app, Intent intent) {
        String action = intent.getAction();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) return takePhoto(app, intent);
        if (!Intent.ACTION_PICK.equals(action) && !Intent.ACTION_GET_CONTENT.equals(action)) return null;
        String type = intent.getType();
        Uri data = intent.getData();
        boolean images = data != null ? data.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())
                && (type == null || type.startsWith("image/")) : type != null && type.startsWith("image/");
        if (!images) return null;
        Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c == null) return null;
        try {
            if (!c.moveToFirst()) return null;
            return new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
        } finally {
            c.close();
        }
    }

    private static Intent takePhoto(Application app, Intent intent) {
        byte[] jpeg = photo(new Color(0xF5DEB3), new Color(0x556B2F));
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out == null) {
            Bitmap small = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            return new Intent().putExtra("data", small);
        }
        try {
            if ("file".equals(out.getScheme())) {
                write(new File(out.getPath()), jpeg);
            } else {
                try (OutputStream os = app.getContentResolver().openOutputStream(out)) {
                    os.write(jpeg);
                }
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("[device] camera could not write " + out + ": " + e);
            return null;
        }
        return new Intent();
    }

    private static void write(File f, byte[] bytes) {
        f.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(f)) {
            os.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A landscape photo: a sky-to-ground gradient with a sun. */
    private static byte[] photo(Color top, Color bottom) {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, top, 0, 240, bottom));
        g.fillRect(0, 0, 320, 240);
        g.setColor(new Color(0xFFF3B0));
        g.fillOval(220, 30, 50, 50);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The media store's images table: one row per photo file. */
    public static class MediaProvider extends ContentProvider {
        private final List<Map<String, Object>> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        synchronized Uri add(File f, long dateAdded) {
            for (Map<String, Object> r : rows) {
                if (f.getAbsolutePath().equals(r.get(MediaStore.Images.Media.DATA))) return uri(r);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put(MediaStore.Images.Media._ID, (long) rows.size() + 1);
            r.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
            r.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
            r.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            r.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
            r.put(MediaStore.Images.Media.DATE_TAKEN, dateAdded * 1000);
            r.put(MediaStore.Images.Media.SIZE, f.length());
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getAbsolutePath(), o);
            r.put(MediaStore.Images.Media.WIDTH, o.outWidth);
            r.put(MediaStore.Images.Media.HEIGHT, o.outHeight);
            r.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, f.getParentFile().getName());
            rows.add(r);
            return uri(r);
        }

        private static Uri uri(Map<String, Object> r) {
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (Long) r.get(MediaStore.Images.Media._ID));
        }

        /** The rows the uri names: the whole images table, or the one photo of .../images/media/ID. */
        private List<Map<String, Object>> rowsOf(Uri uri) {
            List<Map<String, Object>> out = new ArrayList<>();
            List<String> path = uri.getPathSegments();
            if (path.size() < 3 || !"images".equals(path.get(1)) || !"media".equals(path.get(2))) return out;
            for (Map<String, Object> r : rows) {
                if (path.size() == 3 || path.get(3).equals(String.valueOf(r.get(MediaStore.Images.Media._ID)))) out.add(r);
            }
            return out;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : COLUMNS;
            List<Map<String, Object>> found = rowsOf(uri);
            if (sortOrder != null && sortOrder.trim().startsWith(MediaStore.Images.Media.DATE_ADDED)) {
                found.sort((a, b) -> Long.compare((Long) a.get(MediaStore.Images.Media.DATE_ADDED),
                        (Long) b.get(MediaStore.Images.Media.DATE_ADDED)));
                if (sortOrder.toUpperCase().contains("DESC")) java.util.Collections.reverse(found);
            }
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Map<String, Object> r : found) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) values[i] = r.get(columns[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return rowsOf(uri).isEmpty() ? null : "image/jpeg";
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            String data = values == null ? null : values.getAsString(MediaStore.Images.Media.DATA);
            if (data == null) return null;
            return add(new File(data), System.currentTimeMillis() / 1000);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            List<Map<String, Object>> found = rowsOf(uri);
            if (found.size() != 1 || uri.getPathSegments().size() < 4) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File((String) found.get(0).get(MediaStore.Images.Media.DATA)),
                    ParcelFileDescriptor.parseMode(mode));
        }
    }
}
