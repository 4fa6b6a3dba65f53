// Stand-in for the library type that RankComparator sorts: its rank.
package app.sort;

public class PromoInfo {
    public int rank;
}
