/*
 * Rewrites a packaged resource archive by copying every zip entry into a temporary file beside it
 * and then moving that file over the original, patching only resources.arsc on the way. The patch
 * walks the binary resource table: it skips the table header and global string pool, finds the
 * package chunk, checks with typeName that the second type name is anim, swaps the first two type
 * names, and flips type ids 1 and 2 in the type and type-spec chunks. The bytes are changed in
 * place and never resized, so every chunk size and offset stays valid.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step after aapt: R.java puts the anim type at type id 1, which Debian's aapt keeps for
 * attr, so public-xml.sh pins anim at type id 2 and this moves it to type id 1 in the packaged
 * resources.arsc (swapping the two type names and the type chunks' ids).
 * Usage: java tools/ArscAnimType.java target/app.ap_
 */
public class ArscAnimType {
    public static void main(String[] args) throws IOException {
        Path apk = Path.of(args[0]);
        // The temporary file sits in the archive's own folder so the final move stays on one file
        // system; if anything throws first, the original is untouched.
        Path out = Files.createTempFile(apk.getParent(), "ap", ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
            for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                byte[] data = in.getInputStream(entry).readAllBytes();
                ZipEntry copy = new ZipEntry(entry.getName());
                if (entry.getName().equals("resources.arsc")) {
                    swapTypes(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
                }
                // ZipOutputStream needs the size and CRC of a stored entry before putNextEntry, or
                // it throws; the other entries are deflated afresh.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setMethod(ZipEntry.STORED);
                    copy.setSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zip.putNextEntry(copy);
                zip.write(data);
                zip.closeEntry();
            }
        }
        Files.move(out, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    private static void swapTypes(ByteBuffer arsc) {
        // A chunk header holds the type as a short at offset 0, the header size as a short at 2
        // and the whole chunk size as an int at 4.
        int pos = arsc.getShort(2);                 // past the table header
        pos += arsc.getInt(pos + 4);                // past the global string pool
        if (arsc.getShort(pos) != 0x0200) {
            throw new IllegalStateException("no package chunk");
        }
        int pkg = pos;
        int pkgEnd = pkg + arsc.getInt(pkg + 4);
        // The package header is 8 bytes of chunk header, a 4-byte id and a 256-byte name, followed
        // by the typeStrings offset, which counts from the package start.
        int typeStrings = pkg + arsc.getInt(pkg + 8 + 4 + 256);
        String second = typeName(arsc, typeStrings, 1);
        // After one run index 1 names attr, so running the tool twice stops here instead of
        // swapping back.
        if (!second.equals("anim")) {
            throw new IllegalStateException("type 2 is " + second + ", not anim");
        }
        // The string offset array starts right after the pool header; swapping its first two
        // entries makes type name 0 anim and type name 1 attr.
        int offsets = typeStrings + arsc.getShort(typeStrings + 2);
        int first = arsc.getInt(offsets);
        arsc.putInt(offsets, arsc.getInt(offsets + 4));
        arsc.putInt(offsets + 4, first);
        for (int chunk = pkg + arsc.getShort(pkg + 2); chunk < pkgEnd; chunk += arsc.getInt(chunk + 4)) {
            short type = arsc.getShort(chunk);
            if (type == 0x0201 || type == 0x0202) {  // RES_TABLE_TYPE_TYPE, RES_TABLE_TYPE_SPEC_TYPE
                byte id = arsc.get(chunk + 8);
                if (id == 1 || id == 2) {
                    // 3 - id maps 1 to 2 and 2 to 1, so the chunk ids match the swapped names.
                    arsc.put(chunk + 8, (byte) (3 - id));
                }
            }
        }
    }

    /** The index-th string of a UTF-8 or UTF-16 string pool. */
    private static String typeName(ByteBuffer arsc, int pool, int index) {
        // Flags sit at offset 16 of the pool header, where 0x100 marks UTF-8, and the start of the
        // string data sits at 20.
        boolean utf8 = (arsc.getInt(pool + 16) & 0x100) != 0;
        int at = pool + arsc.getInt(pool + 20) + arsc.getInt(pool + arsc.getShort(pool + 2) + 4 * index);
        if (utf8) {
            // Each UTF-8 string begins with its length in characters and then in bytes, and a
            // length with its high bit set takes two bytes.
            int chars = arsc.get(at) & 0xff;
            at += (chars & 0x80) != 0 ? 2 : 1;
            int bytes = arsc.get(at) & 0xff;
            at += (bytes & 0x80) != 0 ? 2 : 1;
            byte[] b = new byte[bytes & 0x7f];
            arsc.get(at, b);
            return new String(b, java.nio.charset.StandardCharsets.UTF_8);
        }
        // A UTF-16 string begins with its length in characters, and its characters follow two
        // bytes later.
        int chars = arsc.getShort(at) & 0xffff;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars; i++) {
            sb.append(arsc.getChar(at + 2 + 2 * i));
        }
        return sb.toString();
    }
}
