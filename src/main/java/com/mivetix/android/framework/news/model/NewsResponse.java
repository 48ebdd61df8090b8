/*
 * Holds the reply to a news request: image URL parts plus a list of sections. Each section carries
 * its news items, image names, a hash and a section id. The image URL getters join the base URL to
 * one of four size prefixes.
 */
package com.mivetix.android.framework.news.model;

import com.mivetix.android.framework.model.news.News;

import java.util.List;

public class NewsResponse {

    private String imageBaseUrl;
    private String imagePrefixLarge;
    private String imagePrefixMedium;
    private String imagePrefixSmall;
    private String imagePrefixXsmall;
    private List<Section> sections;

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public String getImagePrefixLarge() {
        return imagePrefixLarge;
    }

    public String getImagePrefixMedium() {
        return imagePrefixMedium;
    }

    public String getImagePrefixSmall() {
        return imagePrefixSmall;
    }

    public String getImagePrefixXsmall() {
        return imagePrefixXsmall;
    }

    public String getLargeImageUrl() {
        // Plain concatenation with no separator added: a base of "b/" and a prefix of "L_" give
        // "b/L_". The other three size getters work the same way.
        return imageBaseUrl + imagePrefixLarge;
    }

    public String getMediumImageUrl() {
        return imageBaseUrl + imagePrefixMedium;
    }

    public String getSmallImageUrl() {
        return imageBaseUrl + imagePrefixSmall;
    }

    public String getXSmallImageUrl() {
        return imageBaseUrl + imagePrefixXsmall;
    }

    public List<Section> getSections() {
        return sections;
    }

    /**
     * One section of the reply, with its items in newsSet and image names in a separate list.
     */
    public static class Section {

        private String hash;
        private List<String> imageNames;
        private List<News> newsSet;
        private String sectionId;

        public String getHash() {
            return hash;
        }

        public List<String> getImageNames() {
            return imageNames;
        }

        public List<News> getNewsSet() {
            return newsSet;
        }

        public String getSectionId() {
            return sectionId;
        }
    }
}
