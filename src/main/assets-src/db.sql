-- Schema and first rows of src/main/assets/db.sqlite, the database that com.alvatia.vamos.DBHelper copies on first use.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE std_table (std_tag TEXT PRIMARY KEY, std_val TEXT);
INSERT INTO std_table VALUES ('macid', '00000');
INSERT INTO std_table VALUES ('appid', '00000');
CREATE TABLE vehicle_locations (group_details TEXT, vehicle_locations_details TEXT, group_id TEXT);
CREATE TABLE current_running_vehicle (current_vehicle_info TEXT);
CREATE TABLE vehicle_history (vehicle_history_info TEXT);
