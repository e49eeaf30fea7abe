/*
 * Collects side effects of one render pass and flushes them when the pass is disposed. During the
 * pass, callers record the viewport size, the axes whose data range changed, and warning and error
 * messages. Dispose then calls onDataRangeChanged once per distinct axis, and after that logs all
 * warnings as one newline-joined message and all errors as another. The copy-on-write collections
 * allow additions while another thread iterates them.
 */
package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class RenderPassState extends DisposableBase {

    private Size viewportSize;

    /**
     * Being a set, an axis reported several times in one pass is notified only once.
     */
    private final Set<IAxisCore> axesToNotify;
    private final List<String> warnings;
    private final List<String> errors;
    /**
     * Shared by both joins, and joinMessages resets its length before each use.
     */
    private final StringBuilder messageBuilder;

    public RenderPassState() {
        // Stays Size.Empty until setViewportSize is called.
        viewportSize = Size.Empty;

        axesToNotify = new CopyOnWriteArraySet<>();
        warnings = new CopyOnWriteArrayList<>();
        errors = new CopyOnWriteArrayList<>();
        messageBuilder = new StringBuilder();
    }

    public final void setViewportSize(Size viewportSize) {
        this.viewportSize = viewportSize;
    }

    public final Size getViewportSize() {
        return viewportSize;
    }

    /**
     * The lists and set are not cleared here, so calling dispose again notifies the same axes and
     * logs the same messages again.
     */
    @Override public void dispose() {
        notifyAxesDataRangeChanged();
        logWarningsAndErrors();
    }

    private void notifyAxesDataRangeChanged() {
        for (IAxisCore axis : axesToNotify) {
            axis.onDataRangeChanged();
        }
    }

    private void logWarningsAndErrors() {
        String joinedWarnings = joinMessages(warnings);
        IxveVioDebugLogger.instance().logWarning("Render Warnings", joinedWarnings);

        String joinedErrors = joinMessages(errors);
        IxveVioDebugLogger.instance().logError("Render Errors", joinedErrors);
    }

    private String joinMessages(List<String> messages) {
        // Resetting the length stops the error text from being appended after the warning text.
        // For example, ["a", "b"] gives "a\nb\n", with a newline after every message.
        messageBuilder.setLength(0);
        for (int i = 0, size = messages.size(); i < size; i++) {
            messageBuilder.append(messages.get(i)).append("\n");
        }

        return messageBuilder.toString();
    }

    public void notifyDataRangeChanged(IAxisCore axis) {
        // Null axes are dropped, so the dispose loop never calls onDataRangeChanged on null.
        if (axis != null) {
            axesToNotify.add(axis);
        }
    }

    public void addWarning(String message) {
        warnings.add(message);
    }

    public void addError(String message) {
        errors.add(message);
    }
}
