/*
 * Adapts the shared card-game activity to this app by supplying its name and the landlord game
 * type's enum position as its id.
 */
package com.welvedor.landlord;

import android.os.Bundle;

import com.welvedor.cards.CARDSLib;

public class MainActivity extends com.welvedor.cards.MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getAppName() {
        return "landlord";
    }

    @Override
    public int getGameTypeId() {
        // Ordinal depends on declaration order in GameType, so reordering that enum changes this
        // id.
        return CARDSLib.GameType.GAME_TYPE_LANDLORD.ordinal();
    }
}
