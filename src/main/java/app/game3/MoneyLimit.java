/*
 * Fixed stake values: a base of 10000, and a minimum balance of ten times that, 100000, required
 * to start a round.
 */
package app.game3;

import app.reward.RewardManager;

public class MoneyLimit {

    public static boolean hasEnoughMoney() {
        return RewardManager.getMoney() >= getMinBalance();
    }

    public static int getBaseMoney() {
        return 10000;
    }
    public static int getMinBalance(){
        return getBaseMoney() * 10;
    }
}
