package com.mivetix.android.framework.news.model;

import android.text.TextUtils;

import com.mivetix.android.framework.config.WhiteLabel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsRequest {

    private Inclusion inclusion;
    private int totalMaxCount;
    private List<Section> sections;

    public void addSection(Section section) {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        sections.add(section);
    }

    public void setInclusion(Inclusion inclusion) {
        this.inclusion = inclusion;
    }

    public void setTotalMaxCount(int totalMaxCount) {
        this.totalMaxCount = totalMaxCount;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("news.list");
        if (sections != null) {
            for (Section section : sections) {
                stringBuilder.append("<");
                stringBuilder.append(section.toString());
                stringBuilder.append(">");
            }
        }
        return stringBuilder.toString();
    }

    Inclusion getInclusion() {
        return inclusion;
    }

    int getTotalMaxCount() {
        return totalMaxCount;
    }

    List<Section> getSections() {
        return sections;
    }

    public static class Inclusion {

        private boolean includeBody;
        private boolean includeImageNames;
        private boolean includeStockKeys;

        public void setIncludeBody(boolean includeBody) {
            this.includeBody = includeBody;
        }

        public void setIncludeImageNames(boolean includeImageNames) {
            this.includeImageNames = WhiteLabel.getInstance().newsImages && includeImageNames;
        }

        public void setIncludeStockKeys(boolean includeStockKeys) {
            this.includeStockKeys = includeStockKeys;
        }

        boolean includeBody() {
            return includeBody;
        }

        boolean includeImageNames() {
            return includeImageNames;
        }

        boolean includeStockKeys() {
            return includeStockKeys;
        }
    }

    public interface Section {
    }

    public static class SectionCriteria implements Section {

        private String code1;
        private String code2;
        private String dateFrom;
        private String dateTo;
        private String hash;
        private String[] languages;
        private int maxCount;
        private int offset;
        private String sectionId;
        private String type1;
        private String type2;

        public void setCode1(String code1) {
            this.code1 = code1;
        }

        public void setCode2(String code2) {
            this.code2 = code2;
        }

        public void setDateFrom(String dateFrom) {
            this.dateFrom = dateFrom;
        }

        public void setDateTo(String dateTo) {
            this.dateTo = dateTo;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setLanguages(String... languages) {
            this.languages = languages;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public void setType1(char type1) {
            this.type1 = String.valueOf(type1);
        }

        public void setType2(char type2) {
            this.type2 = String.valueOf(type2);
        }

        @Override
        public String toString() {
            return String.format("type1-%s.code1-%s.type2-%s.code2-%s.languages-%s.maxCount-%s", type1, code1, type2, code2, Arrays.toString(languages), maxCount);
        }

        String getCode1() {
            return code1;
        }

        String getCode2() {
            return code2;
        }

        String getDateFrom() {
            return dateFrom;
        }

        String getDateTo() {
            return dateTo;
        }

        String getHash() {
            return hash;
        }

        String[] getLanguages() {
            return languages;
        }

        int getMaxCount() {
            return maxCount;
        }

        int getOffset() {
            return offset;
        }

        String getSectionId() {
            return sectionId;
        }

        char getType1() {
            return !TextUtils.isEmpty(type1) ? type1.charAt(0) : '\u0000';
        }

        char getType2() {
            return !TextUtils.isEmpty(type2) ? type2.charAt(0) : '\u0000';
        }
    }

    public static class SectionNews implements Section {

        private long newsId;

        public void setNewsId(long newsId) {
            this.newsId = newsId;
        }

        @Override
        public String toString() {
            return String.format("id-%s", newsId);
        }

        long getNewsId() {
            return newsId;
        }
    }
}
