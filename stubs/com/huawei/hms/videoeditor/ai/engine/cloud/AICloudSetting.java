// Stand-in for the Huawei video editor AI SDK's AICloudSetting (binary SDK, not available here).
// Run-only: holds what HVEAIColor / HVEAIFaceReenact put in it; a() is the decompiled build().
package com.huawei.hms.videoeditor.ai.engine.cloud;

public class AICloudSetting {

    private final String filePath;

    private final String serviceName;

    private final int patternType;

    private AICloudSetting(String filePath, String serviceName, int patternType) {
        this.filePath = filePath;
        this.serviceName = serviceName;
        this.patternType = patternType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public static class Factory {
        private String filePath;

        private String serviceName;

        private int patternType;

        public Factory setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Factory setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public Factory setPatternType(int patternType) {
            this.patternType = patternType;
            return this;
        }

        public AICloudSetting a() {
            return new AICloudSetting(filePath, serviceName, patternType);
        }
    }
}
