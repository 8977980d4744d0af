// Does the part of ARouter's auto-register Gradle plugin: writes LogisticsCenter.loadRouterMap() so that it
// registers every generated route, provider and interceptor table under com/alibaba/android/arouter/routes
// (the app's, made by build/arouter-routes.sh, and the library's own), instead of scanning the APK's dex files.
// java -cp 'target/jetifier/*' build/ArouterRegister.java target/classes
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class ArouterRegister {
    public static void main(String[] args) throws Exception {
        File classes = new File(args[0]);
        File center = new File(classes, "com/alibaba/android/arouter/core/LogisticsCenter.class");
        String[] tables = new File(classes, "com/alibaba/android/arouter/routes").list((dir, name) ->
                name.startsWith("ARouter$$Root$$") || name.startsWith("ARouter$$Providers$$")
                        || name.startsWith("ARouter$$Interceptors$$"));
        Arrays.sort(tables);
        ClassReader reader = new ClassReader(Files.readAllBytes(center.toPath()));
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM8, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exceptions);
                if (!name.equals("loadRouterMap")) return mv;
                // the new body; the original one (registerByPlugin = false) is dropped
                mv.visitCode();
                mv.visitInsn(Opcodes.ICONST_0);
                mv.visitFieldInsn(Opcodes.PUTSTATIC, "com/alibaba/android/arouter/core/LogisticsCenter", "registerByPlugin", "Z");
                for (String table : tables) {
                    mv.visitLdcInsn("com.alibaba.android.arouter.routes." + table.substring(0, table.length() - ".class".length()));
                    mv.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter", "register", "(Ljava/lang/String;)V", false);
                }
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(0, 0);
                mv.visitEnd();
                return null;
            }
        }, 0);
        Files.write(center.toPath(), writer.toByteArray());
        System.out.println("ARouter: " + tables.length + " route tables registered");
    }
}
