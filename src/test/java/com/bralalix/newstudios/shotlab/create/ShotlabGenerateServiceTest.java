package com.bralalix.newstudios.shotlab.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bralalix.backend.BackendServer;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.ShotlabSkuBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 43, the Shotlab create pages' models: ShotlabGenerateService.skuListFlow (what the image,
 * video and sound pages list) reads ShotlabModelConfigRepository's config, the CMS entry
 * ai_model_config; each kind of generation offers its models with the price of that kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShotlabGenerateServiceTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(Paths.get("stubs/backend-data"));
        backend.start();
        TestApp.join();
        ShotlabModelConfigRepository.INSTANCE.invalidate();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** "model type price max_image_num" of each SKU the create page lists for the generation type. */
    private static List<String> skus(String type) throws InterruptedException {
        List<String> out = new ArrayList<>();
        for (ShotlabSkuBean s : TestApp.await(TestApp.promiseOf(new ShotlabGenerateService().skuListFlow(type)))) {
            out.add(s.getModel() + " " + s.getType() + " " + s.getPrice() + " " + s.getMax_image_num());
        }
        return out;
    }

    @Test
    public void eachCreatePageListsItsModels() throws Exception {
        assertEquals(List.of("still-v2 text_to_image 4.0 0", "still-v2 image_to_image 4.0 4"), skus("text_to_image"));
        assertEquals(List.of("motion-v1 text_to_video 20.0 0", "motion-v1 image_to_video 20.0 1"), skus("image_to_video"));
        assertEquals(List.of("motion-v1 frame_to_video 20.0 2"), skus("frame_to_video"));
        assertEquals(List.of("voice-v1 text_to_audio 2.0 0"), skus("text_to_audio"));
    }

    /** A model that takes one reference (motion-v1 image_to_video, max_num 1) accepts the first image. */
    @Test
    public void aModelTakingOneReferenceAcceptsTheFirstImage() throws Exception {
        ShotlabSkuBean sku = TestApp.await(TestApp.promiseOf(new ShotlabGenerateService().skuListFlow("image_to_video"))).get(1);
        assertEquals("image_to_video", sku.getType());
        assertNull(ReferenceLimitCheckerKt.validateReferenceLimit("image", List.of(), 1, sku.getMax_num(), sku.getMax_image_num(), null, null));
    }
}
