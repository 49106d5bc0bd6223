// Stand-in for AndroidX recyclerview's RecyclerView.ViewHolder as R8 renamed it.
package unnamed;

public class ItemHolder {
}
