/*
 * Declares how a list of Data inputs is merged into one Data.
 */
package app.work;

import java.util.List;

public abstract class InputMerger {
    public abstract androidx.work.Data merge(List<androidx.work.Data> list);
}
