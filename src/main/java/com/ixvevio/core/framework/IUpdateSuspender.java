/*
 * A disposable suspension handle whose flag decides whether the target resumes when it is closed.
 */
package com.ixvevio.core.framework;

public interface IUpdateSuspender extends IDisposable {
    void setResumeTargetOnClose(boolean resumeTargetOnClose);
}
