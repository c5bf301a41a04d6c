// Stand-in for Firebase JobDispatcher (small working replacement): a job holds its service, tag,
// extras and trigger. Constraints, lifetime, recurrence and retry are not used here.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job {

    final Class<? extends JobService> service;
    final String tag;
    final Bundle extras;
    final JobTrigger trigger;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        extras = builder.extras;
        trigger = builder.trigger;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private Bundle extras;
        private JobTrigger trigger;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * In this stub, this setter and setRecurring, setLifetime and setRetryStrategy ignore
         * their argument; the real builder keeps each one for the driver.
         */
        public Builder setConstraints(int... constraints) {
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            return this;
        }

        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
