/*
 * Converts between item positions and adapter positions that include ads.
 */
package ads.adapter;

public interface PositionMapper {


    int toAdapterPosition(int itemPosition);

    int toItemPosition(int adapterPosition);

    int getAdIndex(int originalPosition);
}
