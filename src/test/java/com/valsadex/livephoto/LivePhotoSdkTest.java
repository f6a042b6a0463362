/*
 * Builds small motion-photo files in memory and checks that two live-photo managers and the
 * extractor return the embedded video byte for byte. video() makes an MP4-like blob of an ftyp box
 * and an mdat box. motionPhoto places that blob after a JPEG whose XMP records where it starts.
 * Each test backs up, verifies or splits such a file and compares the video bytes. The last test
 * checks that a plain JPEG is rejected, and that a backup with a changed byte or cut in half does
 * not restore.
 */
package com.valsadex.livephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valsadex.livephoto.sdk.LivePhotoManager;
import com.valsadex.livephoto.sdk.restore.LivePhotoRestoreResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The two live-photo SDKs: detect, back up, verify and restore a motion photo; corrupt input fails. */
@RunWith(RobolectricTestRunner.class)
public class LivePhotoSdkTest {

    /**
     * Each test gets a fresh folder, so the outputs of one test never satisfy another test's
     * reads.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A small MP4: an ftyp box and an mdat box. */
    static byte[] video() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The box length, 24, leads in four big-endian bytes and matches the array's length.
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        out.write(ftyp, 0, ftyp.length);
        byte[] mdat = new byte[4000];
        mdat[3] = (byte) 0xA0; mdat[2] = 0x0F; // size 4000
        mdat[4] = 'm'; mdat[5] = 'd'; mdat[6] = 'a'; mdat[7] = 't';
        // The bytes after the 8-byte box header follow i * 7, so any shift in the extracted video
        // breaks the comparison.
        for (int i = 8; i < mdat.length; i++) mdat[i] = (byte) (i * 7);
        out.write(mdat, 0, mdat.length);
        // 24 + 4000 = 4024 bytes in all.
        return out.toByteArray();
    }

    /** A Google motion photo: a JPEG that decodes, with GContainer XMP whose video item points past the image. */
    static File motionPhoto(File file, byte[] video) throws Exception {
        ByteArrayOutputStream still = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", still);
        byte[] jpg = still.toByteArray();
        // Takes two passes because the video offset written into the XMP is the length of
        // everything before the video, the XMP included. %08d keeps that number eight digits wide,
        // so the length measured in pass 0 with offset 00000000 is exact for pass 1.
        for (int pass = 0, imageLen = 0; pass < 2; pass++) {
            String xmp = "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF><rdf:Description GCamera:MotionPhoto=\"1\">"
                    + "<GContainer:Directory><rdf:Seq><rdf:li><GContainer:Item GContainer:Mime=\"image/jpeg\" GContainer:role=\"primary\"/>"
                    + "</rdf:li><rdf:li><GContainer:Item GContainer:Mime=\"video/mp4\" GContainer:role=\"video\" GContainer:offset=\""
                    + String.format("%08d", imageLen) + "\" GContainer:size=\"" + video.length + "\"/></rdf:li></rdf:Seq>"
                    + "</GContainer:Directory></rdf:Description></rdf:RDF></x:xmpmeta>";
            byte[] payload = ("http://ns.adobe.com/xap/1.0/\0" + xmp).getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // The APP1 length is big-endian and counts its own two bytes, hence payload.length +
            // 2; the byte casts keep the high byte and the low byte.
            jpeg.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1,
                    (byte) ((payload.length + 2) >> 8), (byte) (payload.length + 2)});
            jpeg.write(payload);
            // Skips the first two bytes of the encoded JPEG, its start marker, which the header
            // above already wrote.
            jpeg.write(jpg, 2, jpg.length - 2);
            // The length of everything before the video, so in pass 1 the XMP offset equals where
            // the video begins.
            imageLen = jpeg.size();
            if (pass == 1) {
                jpeg.write(video);
                Files.write(file.toPath(), jpeg.toByteArray());
            }
        }
        return file;
    }

    static byte[] read(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    @Test
    public void lphBackupAndRestoreKeepsTheVideo() throws Exception {
        byte[] video = video();
        File photo = motionPhoto(tmp.newFile("PXL_1.jpg"), video);
        LivePhotoManager manager = LivePhotoManager.getInstance();
        assertTrue(manager.isLivePhoto(photo.getPath()));

        File lph = new File(tmp.getRoot(), "PXL_1.lph");
        // backup writes the .lph file that restore then reads back into a new folder.
        assertTrue(manager.backup(photo.getPath(), lph));
        LivePhotoRestoreResult restored = manager.restore(lph, tmp.newFolder("out"));
        assertTrue(restored.getErrorMessage(), restored.isSuccess());
        assertArrayEquals(video, read(restored.getOutputVideoPath()));
        // The restored still must itself be detected as a live photo again.
        assertTrue(manager.isLivePhoto(restored.getOutputImagePath()));
    }

    @Test
    public void microVideoBackupKeepsTheVideo() throws Exception {
        byte[] video = video();
        ByteArrayOutputStream still = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", still);
        byte[] jpg = still.toByteArray();
        // MicroVideoOffset counts from the end of the file to the video
        String xmp = "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF><rdf:Description><GCamera:MicroVideo>1</GCamera:MicroVideo>"
                + "<GCamera:MicroVideoOffset>" + video.length + "</GCamera:MicroVideoOffset><GCamera:MicroVideoSize>"
                + video.length + "</GCamera:MicroVideoSize></rdf:Description></rdf:RDF></x:xmpmeta>";
        byte[] payload = ("http://ns.adobe.com/xap/1.0/\0" + xmp).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1,
                (byte) ((payload.length + 2) >> 8), (byte) (payload.length + 2)});
        file.write(payload);
        file.write(jpg, 2, jpg.length - 2);
        // The video comes last, so its offset from the end of the file equals its length.
        file.write(video);
        File photo = tmp.newFile("MVIMG_1.jpg");
        Files.write(photo.toPath(), file.toByteArray());

        LivePhotoManager manager = LivePhotoManager.getInstance();
        File lph = new File(tmp.getRoot(), "MVIMG_1.lph");
        assertTrue(manager.backup(photo.getPath(), lph));
        LivePhotoRestoreResult restored = manager.restore(lph, tmp.newFolder("out"));
        assertTrue(restored.getErrorMessage(), restored.isSuccess());
        assertArrayEquals(video, read(restored.getOutputVideoPath()));
    }

    @Test
    public void jpegContainerBackupVerifyAndRestore() throws Exception {
        byte[] video = video();
        File photo = motionPhoto(tmp.newFile("PXL_2.jpg"), video);
        // A static switch set before getInstance; it stays on for later tests in the same JVM.
        com.valsadex.livephoto.jpeg.LivePhotoManager.ENABLED = true;
        com.valsadex.livephoto.jpeg.LivePhotoManager manager = com.valsadex.livephoto.jpeg.LivePhotoManager.getInstance();
        com.valsadex.livephoto.jpeg.LivePhotoDetectResult detected = manager.detect(photo.getPath());
        assertTrue(detected.isLivePhoto());

        File backup = new File(tmp.getRoot(), "PXL_2_backup.jpg");
        assertTrue(manager.backup(photo.getPath(), backup));
        assertTrue(manager.isLphContainerFormat(backup.getPath()));
        // verify runs twice: once for the failure message and once for the result.
        assertTrue(manager.verify(backup.getPath(), detected).getMessage(), manager.verify(backup.getPath(), detected).isValid());
        com.valsadex.livephoto.jpeg.LivePhotoRestoreResult restored = manager.restore(backup, tmp.newFolder("out"),
                com.valsadex.livephoto.jpeg.restore.LivePhotoRestorer.RestoreMode.SEPARATE);
        assertTrue(restored.getErrorMessage(), restored.isSuccess());
        assertArrayEquals(video, read(restored.getVideoFilePath()));
    }

    @Test
    public void heicKeepsItsOwnPixelsAndFindsItsVideo() throws Exception {
        // A HEIC: its ftyp box, then its pixels in its own mdat box.
        byte[] heic = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'h', 'e', 'i', 'c', 0, 0, 0, 0, 'm', 'i', 'f', '1', 'h', 'e', 'i', 'c',
                0, 0, 0, 16, 'm', 'd', 'a', 't', 1, 2, 3, 4, 5, 6, 7, 8};
        byte[] video = video();
        ByteArrayOutputStream live = new ByteArrayOutputStream();
        live.write(heic);
        live.write(video);   // a video embedded after the image
        File embedded = tmp.newFile("IMG_1.HEIC");
        Files.write(embedded.toPath(), live.toByteArray());
        com.valsadex.livephoto.jpeg.extract.LivePhotoExtractor extractor = new com.valsadex.livephoto.jpeg.extract.LivePhotoExtractor();
        com.valsadex.livephoto.jpeg.LivePhotoExtractResult split = extractor.extract(embedded.getPath(), 7);
        // The split must fall exactly at the end of the HEIC boxes, returning both parts
        // unchanged.
        assertArrayEquals(heic, split.getImageData());
        assertArrayEquals(video, split.getVideoData());

        // A HEIC with its video in the .mov beside it.
        File still = tmp.newFile("IMG_2.HEIC");
        Files.write(still.toPath(), heic);
        // The sibling .mov shares the still's base name, and the extractor must find the video
        // there.
        Files.write(new File(tmp.getRoot(), "IMG_2.mov").toPath(), video);
        split = extractor.extract(still.getPath(), 7);
        assertArrayEquals(heic, split.getImageData());
        assertArrayEquals(video, split.getVideoData());
    }

    @Test
    public void plainPhotoAndDamagedBackupsFail() throws Exception {
        File plain = tmp.newFile("plain.jpg");
        // Only a start marker and an end marker, with no XMP and no video.
        Files.write(plain.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LivePhotoManager manager = LivePhotoManager.getInstance();
        assertFalse(manager.isLivePhoto(plain.getPath()));
        // backupWithResult must report failure for a photo that holds no video.
        assertFalse(manager.backupWithResult(plain.getPath(), new File(tmp.getRoot(), "p.lph")).isSuccess());

        File lph = new File(tmp.getRoot(), "PXL_3.lph");
        manager.backup(motionPhoto(tmp.newFile("PXL_3.jpg"), video()).getPath(), lph);
        try (RandomAccessFile raf = new RandomAccessFile(lph, "rw")) {
            raf.seek(10);
            raf.write(raf.read() ^ 0xFF); // header byte flipped: header CRC no longer matches
        }
        assertFalse(manager.restore(lph, tmp.newFolder("bad")).isSuccess());

        File cut = new File(tmp.getRoot(), "cut.lph");
        // The backup is made whole, then replaced by its first half.
        byte[] whole = read(manager.backup(motionPhoto(tmp.newFile("PXL_4.jpg"), video()).getPath(), cut) ? cut.getPath() : null);
        Files.write(cut.toPath(), java.util.Arrays.copyOf(whole, whole.length / 2));
        boolean failed;
        // Either an unsuccessful result or an IOException counts as the restore failing.
        try {
            failed = !manager.restore(cut, tmp.newFolder("cut")).isSuccess();
        } catch (java.io.IOException e) {
            failed = true;
        }
        assertTrue(failed);
    }
}
