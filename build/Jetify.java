// Rewrites an AAR's references to the old Android support library into AndroidX with the served
// Jetifier (its default mapping), as the Android Gradle plugin's jetifier step does:
// java -cp 'target/jetifier/*' build/Jetify.java <in.aar> <out.aar>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, false, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), false, true);
    }
}
