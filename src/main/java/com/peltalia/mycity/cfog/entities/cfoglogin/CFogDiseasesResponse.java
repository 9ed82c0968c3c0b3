/*
 * Read by cFogDashboardActivity, which lists the titles and passes a tapped disease whole as the
 * "disease_details" extra; Info is Serializable as well because it is written into that extra with
 * its outer object.
 */
package com.peltalia.mycity.cfog.entities.cfoglogin;

import java.io.Serializable;

/** A disease of a pond's or farm's crop, with its description, recommendations and factors. */
public class CFogDiseasesResponse implements Serializable {
    private String title;
    private Info info;

    public String getTitle() {
        return title;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info implements Serializable {
        private String desc;
        private String recommendations;
        private String factors;

        public String getDesc() {
            return desc;
        }

        public String getRecommendations() {
            return recommendations;
        }

        public String getFactors() {
            return factors;
        }
    }
}
