-- The database asset that DataHelper opens (assets/databases/sixpackworkout_db.db, version 1).
-- scripts/resources.sh builds it with sqlite3. Plans 1 to 3 run 30 days; every fourth day is a rest day
-- with no exercise rows (DataManager.checkIsRest). The user tables start empty.
PRAGMA user_version = 1;

CREATE TABLE tbl_exercise_detail (exercise_id INTEGER PRIMARY KEY, exercise_name TEXT, exercise_detail TEXT,
    exercise_img TEXT, exercise_video TEXT);
CREATE TABLE tbl_exercise_list (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER, day INTEGER,
    exercise_id INTEGER, exercise_kcal INTEGER, duration TEXT);
CREATE TABLE tbl_day_time (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER, day INTEGER, duration TEXT);
CREATE TABLE tbl_history (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER, day INTEGER, kcal INTEGER,
    date TEXT, start_time TEXT, duration TEXT);
CREATE TABLE tbl_progress (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER, day INTEGER, exercise TEXT);
CREATE TABLE tbl_weight_date (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, weight REAL);
CREATE TABLE tbl_reminder (id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, repeat TEXT, ison TEXT);
CREATE TABLE tbl_training_plan (id INTEGER PRIMARY KEY AUTOINCREMENT, plan_id INTEGER, day INTEGER);

-- exercise_img names a raw resource (res/raw); exercise_video is not used by the screens
INSERT INTO tbl_exercise_detail VALUES
    (1, 'Jumping Jacks', 'Stand upright, jump while spreading arms and legs, then jump back to the start.', 'ex_jumping_jacks', ''),
    (2, 'Abdominal Crunches', 'Lie on your back with knees bent and lift your shoulders towards your knees.', 'ex_crunches', ''),
    (3, 'Plank', 'Hold your body straight on forearms and toes, with your belly tight.', 'ex_plank', ''),
    (4, 'Leg Raises', 'Lie on your back and raise your straight legs until they point up, then lower them slowly.', 'ex_leg_raises', ''),
    (5, 'Russian Twist', 'Sit with your feet off the floor and turn your upper body from side to side.', 'ex_russian_twist', '');

-- Plan p does exercises 1 to p + 2. Jumping jacks are timed as "m:ss", the plank in seconds, the rest counted ("x12").
WITH RECURSIVE plan(p) AS (SELECT 1 UNION ALL SELECT p + 1 FROM plan WHERE p < 3),
               day(d) AS (SELECT 1 UNION ALL SELECT d + 1 FROM day WHERE d < 30)
INSERT INTO tbl_exercise_list (plan_id, day, exercise_id, exercise_kcal, duration)
SELECT p, d, exercise_id, 2 + p + d / 10,
       CASE exercise_id WHEN 1 THEN printf('0:%02d', 20 + d) WHEN 3 THEN CAST(20 + d AS TEXT)
                        ELSE 'x' || (10 + 2 * p + d / 3) END
FROM plan, day, tbl_exercise_detail WHERE d % 4 <> 0 AND exercise_id <= p + 2 ORDER BY p, d, exercise_id;

WITH RECURSIVE plan(p) AS (SELECT 1 UNION ALL SELECT p + 1 FROM plan WHERE p < 3),
               day(d) AS (SELECT 1 UNION ALL SELECT d + 1 FROM day WHERE d < 30)
INSERT INTO tbl_day_time (plan_id, day, duration)
SELECT p, d, CASE WHEN d % 4 = 0 THEN '00:00'
                  ELSE printf('%02d:%02d', (p + 2) * (40 + d) / 60, (p + 2) * (40 + d) % 60) END
FROM plan, day ORDER BY p, d;
