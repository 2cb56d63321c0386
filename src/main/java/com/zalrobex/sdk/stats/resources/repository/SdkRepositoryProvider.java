/*
 * Declares one provider that hands out the speed test, video and web repositories, so callers
 * reach all three through a single object.
 */
package com.zalrobex.sdk.stats.resources.repository;

import com.zalrobex.sdk.stats.resources.repository.speedtest.SpeedTestRepositorySdk;
import com.zalrobex.sdk.stats.resources.repository.video.VideoRepositorySdk;
import com.zalrobex.sdk.stats.resources.repository.web.WebRepositorySdk;

public interface SdkRepositoryProvider {

    SpeedTestRepositorySdk getSpeedTestRepository();

    VideoRepositorySdk getVideoRepository();

    WebRepositorySdk getWebRepository();

}
