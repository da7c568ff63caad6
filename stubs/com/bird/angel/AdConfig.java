/*
 * Stand-in for the Bird ad SDK: the settings of an ad request; not the real SDK. The
 * placeholders use the reward; the other settings are accepted and not used.
 */
package com.bird.angel;

public class AdConfig {
    final String rewardName;
    final int rewardAmount;

    private AdConfig(Builder builder) {
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
    }

    public static class Builder {
        private String rewardName;
        private int rewardAmount;

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
