package com.pridalio.game.pacman.game;

import java.util.ArrayList;

/***
 * Этот класс при помощи алгоритма "Поиск в ширину" находит кратчайший путь до цели.
 * Все сведения об игровой карте берутся из аргумента конструктора {@link BattleFieldMap}
 */

class PathFinder {

    private final ArrayList<Cell> cellsList;    // список всех возможных торов
    private final Cell[][] cells; // массив возможных торов
    private final BattleFieldMap map;           // обрабатываемое игровое поле
    private final ArrayList<Cell> deferredCells;    // список отложенных тор после поиска
    private final ArrayList<Cell> newDeferredCells;    // список отложенных тор после поиска
    private final int mapWidth, mapHeight;      // размеры игрового поля маркированные в ячейках

    PathFinder(BattleFieldMap map) {

        mapWidth = map.getCellsCountX();
        mapHeight = map.getCellsCountY();

        this.map = map;
        cellsList = new ArrayList<>();
        cells = new Cell[mapWidth][mapHeight];

        /* создаём список возможных точек и связей между ними */
        for (int y = 0; y < mapHeight; y++) {
            for (int x = 0; x < mapWidth; x++) {

                // для всех клеток игрового поля
                // определяем доступли ли они для пакмана

                if (map.getCell(x, y).getType().canPackmanGo()) {
                    cells[x][y] = new Cell(x, y);
                    cellsList.add(cells[x][y]);
                }
            }
        }

        // Both queues are sized for every cell of the map, the most one breadth-first pass can
        // hold, so they never grow during a search.
        deferredCells = new ArrayList<>(mapWidth * mapHeight);
        newDeferredCells = new ArrayList<>(mapWidth * mapHeight);

        // Neighbour links are filled only after every passable cell exists; a null link means the
        // neighbour is off the map or impassable, and pushLink skips it.
        for (Cell cell : cellsList) {
            cell.left = getCell(cell.x - 1, cell.y);
            cell.right = getCell(cell.x + 1, cell.y);
            cell.up = getCell(cell.x, cell.y - 1);
            cell.down = getCell(cell.x, cell.y + 1);
            // получаем точки в левой, правой, вверху и внизу искомой
        }
    }

    /**
     * Сбрасывает все вспомогательные данные для нового поиска пути
     */

    private void reset() {
        // Every search must clear the flood marks and back-links first, or cells marked by the
        // previous search would be skipped.
        for (Cell cell : cellsList) {
            cell.tempComeFrom = null;
            cell.flooded = false;
        }
        deferredCells.clear();
        newDeferredCells.clear();
    }

    /**
     * Находит список ячеек по которым нужно пройти для достижения заданной точки (если это возможно)
     *
     * @param fromX начальная точка координаты по X
     * @param fromY начальная точка координаты по Y
     * @param toX   конечная точка координаты по X
     * @param toY   конечная точка координаты по Y
     * @return массив ячеек игрового поля или {@code null} если путь не найден
     */

    ArrayList<BattleFieldMapCell> findPath(int fromX, int fromY, int toX, int toY) {
        Cell cellFrom, cellTo;

        reset(); // сброс временных переменных

        // находим искомые точки
        cellTo = getCell(toX, toY);
        if (cellTo == null) {
            return null; //  если не смогли найти, значит путь не существует
        }

        // находим начальную точку
        cellFrom = getCell(fromX, fromY);
        if (cellFrom == null) {
            return null; //  если не смогли найти, значит путь не существует
        }

        // The start is marked flooded before the loop so no neighbour can queue it again and form
        // a cycle of back-links.
        deferredCells.add(cellFrom);
        cellFrom.flooded = true;

        // Ищем кратчайший путь
        // Навигацию в массиве делаем при помощи "алгоритма Ли"

        while (!deferredCells.isEmpty()) {

            // Each pass of the outer loop is one wave of equal distance from the start, so the
            // first wave holding the target gives a shortest path; newDeferredCells gathers the
            // next wave so deferredCells is not changed while it is being iterated.
            for (Cell cell : deferredCells) {

                // When the start equals the target, the first wave matches at once and the path is
                // just the start cell.
                if(cell.at(toX,toY)) {

                    // путь найден!

                    return cell.fillPathTo(cell, cellFrom);
                }

                cell.pushLinksTo(newDeferredCells);
            }

            deferredCells.clear();
            deferredCells.addAll(newDeferredCells);
            newDeferredCells.clear();

        }

        // Reached when the waves run out without touching the target, meaning it lies in a region
        // cut off from the start.
        return null;
    }

    /**
     * Находит случайную ячейку, в которую может попасть пакман
     *
     * @return ячейка карты
     */

    BattleFieldMapCell findRandomAccessableCell() {
        // Throws if no cell is passable, because the index comes from an empty list.
        return cellsList.get((int)Math.floor(Math.random() * cellsList.size())).getMapCell();
    }

    /**
     * Получает известную точку по координатам
     *
     * @param x координата по X
     * @param y координата по Y
     * @return известная точка или {@code null}, если координаты вне поля или точка недоступна
     */

    private Cell getCell(int x, int y) {

        if ((x < 0) || (x >= mapWidth)) {
            return null;
        }

        if ((y < 0) || (y >= mapHeight)) {
            return null;
        }

        // Inside the bounds this is still null for impassable cells, because only passable ones
        // were created.
        return cells[x][y];
    }


    /***
     * Описывает одну из ячеек игрового поля доступную для пакмана
     */

    class Cell {
        Cell up, down, left, right;
        boolean flooded;
        int x,y;
        Cell tempComeFrom;

        Cell(int x, int y) {
            this.x = x;
            this.y = y;
            flooded = false;
        }

        private void pushLink(ArrayList<Cell> list, Cell linkTo) {
            if (linkTo == null) {
                return;
            }
            // Marking on enqueue rather than on dequeue keeps each cell in the queues at most once
            // and fixes its back-link to the first, shortest-route parent.
            if (linkTo.flooded) {
                return;
            }
            linkTo.tempComeFrom = this;
            linkTo.flooded = true;
            list.add(linkTo);
        }

        void pushLinksTo(ArrayList<Cell> list) {
            // The order up, down, left, right decides which of several equal-length paths is
            // returned.
            pushLink(list, up);
            pushLink(list, down);
            pushLink(list, left);
            pushLink(list, right);
        }

        boolean at(int x, int y) {
            return (this.x == x) && (this.y == y);
        }

        BattleFieldMapCell getMapCell() {
            return map.getCell(x,y);
        }

        @Override
        public String toString() {
            return x + "," + y;
        }

        /**
         * Walks back-links from current to end, then reverses them. For start (1,1) and target
         * (3,1) via (2,1) the result is [(1,1), (2,1), (3,1)], with the start first.
         */
        ArrayList<BattleFieldMapCell> fillPathTo (Cell current, Cell end) {

            ArrayList<BattleFieldMapCell> result = new ArrayList<>();
            ArrayList<BattleFieldMapCell> temp = new ArrayList<>();

            // Ends only if end lies on the back-link chain, as the start of the current search
            // always does.
            while (!current.at(end.x, end.y)) {
                temp.add(current.getMapCell());
                current = current.tempComeFrom;
            }

            result.add(end.getMapCell());

            for(int i = temp.size()-1; i >= 0; i--) {
                result.add(temp.get(i));
            }

            return result;
        }

    }

}
