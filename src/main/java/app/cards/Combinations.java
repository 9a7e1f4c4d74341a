package app.cards;

import java.util.ArrayList;
import java.util.List;

/*Methods to return list of combinations of n elements (1 to n), k at a time
 * */
public class Combinations {
	/**
	 * chosen[0] is a 0 sentinel so the first value starts at 1; the bound n-k+index leaves room
	 * for the remaining picks. Example n=4, k=2: [1,2],[1,3],[1,4],[2,3],[2,4],[3,4].
	 */
	public static void fillCombinations(int index, int[] chosen, int n, int k, List<Integer[]> list) {
		for (int value = chosen[index - 1] + 1; value <= n - k + index; ++value) {
			chosen[index] = value;
			if (index == k) {
				list.add(copyChosen(chosen, k));
			} else {
				fillCombinations(index + 1, chosen, n, k, list);
			}
		}
	}
	
	/* Return list of all combinations n elements (1 to n), k at a time
	 * */
	public static List<Integer[]> combinations(int k, int n) {
		List<Integer[]> combinations = new ArrayList<Integer[]>();
		
		// Fixed size 25, so k may be at most 24.
		int[] chosen = new int[25];
		chosen[0] = 0;
		fillCombinations(1, chosen, n, k, combinations);
		
		return combinations;
	}
	
	public static Integer[] copyChosen(int[] chosen, int k) {
		Integer[] combination = new Integer[k];
		for (int i = 1; i <= k; ++i) {
			combination[i - 1] = Integer.valueOf(chosen[i]);
		}
		return combination;
	}
}
