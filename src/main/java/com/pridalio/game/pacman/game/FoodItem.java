/*
 * Marks a food cell; CellFoods holds one per uneaten item.
 */
package com.pridalio.game.pacman.game;

/**
 * BattleFieldCell with food
 */
class FoodItem {
    BattleFieldMapCell cell;

    FoodItem(BattleFieldMapCell cell) {
        this.cell = cell;
    }
}
