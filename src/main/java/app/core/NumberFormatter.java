package app.core;

public class NumberFormatter {

	public static String formatWithCommas(long value){
		if(value == 0) return "0";
		String digits = String.valueOf(value);
		String groups = "";
		// Digits are grouped in threes from the right. For example, 1234567 gives "1,234,567".
		int sc = digits.length() - 3;
		while(sc > 0){        
			groups = "," + digits.substring(sc, sc + 3) + groups;
			sc-=3;
		}
		// For -123456 the minus sign counts as a digit, giving "-,123,456" before the check below.
		String result = digits.substring(0, sc+3) + groups ;
		
		// A negative number can end up with a comma right after the minus sign
		if((value < 0) && result.substring(0,2).equals("-,")) result = "-"+result.substring(2);
		return result;
	}
}
