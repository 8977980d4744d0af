import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;

/**
 * What Android's Jetifier does for an AAR built against the old support library, for the names
 * the unpacked classes use: rewrites the class files under the given folder so that they refer to
 * the AndroidX classes (arouter-api 1.5.2 calls android.support.v4.app.ActivityCompat to start
 * activities and takes an android.support.v4.app.ActivityOptionsCompat).
 * Usage: java -cp asm.jar:asm-commons.jar build/Jetify.java <folder>
 */
public class Jetify {
    static final Map<String, String> MAP = Map.of(
            "android/support/annotation/NonNull", "androidx/annotation/NonNull",
            "android/support/annotation/Nullable", "androidx/annotation/Nullable",
            "android/support/annotation/RequiresApi", "androidx/annotation/RequiresApi",
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat",
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");

    public static void main(String[] args) throws IOException {
        List<Path> classes;
        try (Stream<Path> s = Files.walk(Path.of(args[0]))) {
            classes = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        SimpleRemapper remapper = new SimpleRemapper(MAP);
        for (Path p : classes) {
            byte[] in = Files.readAllBytes(p);
            if (!new String(in, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) {
                continue;
            }
            ClassReader reader = new ClassReader(in);
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassRemapper(writer, remapper), 0);
            Files.write(p, writer.toByteArray());
        }
    }
}
