/*
 * Defines the game's whole sprite catalogue as one fixed texture table handed to the TextureAtlas
 * base class. init() builds a two-dimensional array whose only row holds 138 TextureRegion
 * entries, each naming a drawable resource and four size figures, and passes it to setFrames. An
 * entry is identified by its position in that row. The enemy, player and player-shadow animations
 * come first, followed by tiles, panorama_snow, HUD icons, buttons, effects, decorations and
 * tutorial hints. Task banners and the pause, game-over, fever-switch and objectives screens come
 * last.
 */
package com.melverio.game.ninjarun;

import com.melverio.opengl2d.texture.TextureAtlas;
import com.melverio.opengl2d.texture.TextureRegion;

/**
 * Extends TextureAtlas and supplies only init(). Positions are fixed by order in the literal, so
 * inserting an entry shifts every later position, while appending one does not. The trailing
 * markers (0, 8, 16, 24, 39, 47, 49, 57, 61, 70, 79, 80, 81, 93, 107, 109, 111, 112, 124, 126,
 * 129, 133 to 137) match the actual positions and must be kept in step. For example, inserting one
 * tile after position 24 would move hearts_on from 39 to 40.
 */
public class SpriteTable extends TextureAtlas {

	/**
	 * Builds a fresh array on every call, so each call allocates 138 new TextureRegion objects.
	 * Each eight-frame animation lies in consecutive slots, so frame k (1 to 8) of a set sits at
	 * base + k - 1, with enemy base 0, player base 8 and shadow base 16; player_5, for example, is
	 * at 12. The ninth player frame, player_9, is not next to them but at 134, because 16 to 23
	 * already hold the shadow frames.
	 */
	@Override
	public void init() {
		// In every entry the last two size numbers are the first two raised to the smallest power
		// of two not below them. For example, 93 x 93 pairs with 128 x 128, 500 x 107 with 512 x
		// 128 and 257 x 32 with 512 x 32, while sizes already a power of two, such as 64 x 64 or
		// 1024 x 512, repeat unchanged. Only fever_mode_shield (48) and number_ingame (79) pass
		// two further numbers, 1, 5 and 1, 10. Every pressed, _press or _down variant sits
		// directly after its plain frame, as with b_jump 41 and b_jump_down 42.
		TextureRegion[][] frames = new TextureRegion[][] { {

				new TextureRegion(R.drawable.enemy_1, 24, 24, 32, 32),//0
				new TextureRegion(R.drawable.enemy_2, 24, 24, 32, 32),
				new TextureRegion(R.drawable.enemy_3, 24, 24, 32, 32),
				new TextureRegion(R.drawable.enemy_4, 24, 24, 32, 32),
				new TextureRegion(R.drawable.enemy_5, 24, 24, 32, 32),
				new TextureRegion(R.drawable.enemy_6, 24, 24, 32, 32),
				new TextureRegion(R.drawable.enemy_7, 24, 24, 32, 32),
				new TextureRegion(R.drawable.enemy_8, 24, 24, 32, 32),

				new TextureRegion(R.drawable.player_1, 24, 24, 32, 32),//8
				new TextureRegion(R.drawable.player_2, 24, 24, 32, 32),
				new TextureRegion(R.drawable.player_3, 24, 24, 32, 32),
				new TextureRegion(R.drawable.player_4, 24, 24, 32, 32),
				new TextureRegion(R.drawable.player_5, 24, 24, 32, 32),
				new TextureRegion(R.drawable.player_6, 24, 24, 32, 32),
				new TextureRegion(R.drawable.player_7, 24, 24, 32, 32),
				new TextureRegion(R.drawable.player_8, 24, 24, 32, 32),

				new TextureRegion(R.drawable.player_shadow_effect_1, 24, 24, 32, 32),//16
				new TextureRegion(R.drawable.player_shadow_effect_2, 24, 24, 32, 32),
				new TextureRegion(R.drawable.player_shadow_effect_3, 24, 24, 32, 32),
				new TextureRegion(R.drawable.player_shadow_effect_4, 24, 24, 32, 32),
				new TextureRegion(R.drawable.player_shadow_effect_5, 24, 24, 32, 32),
				new TextureRegion(R.drawable.player_shadow_effect_6, 24, 24, 32, 32),
				new TextureRegion(R.drawable.player_shadow_effect_7, 24, 24, 32, 32),
				new TextureRegion(R.drawable.player_shadow_effect_8, 24, 24, 32, 32),

				new TextureRegion(R.drawable.tiles_body64, 64, 64, 64, 64),//24
				new TextureRegion(R.drawable.tiles_body64_2, 64, 64, 64, 64),
				new TextureRegion(R.drawable.tiles_body128, 128, 128, 128, 128),
				new TextureRegion(R.drawable.tiles_body128_2, 128, 128, 128, 128),
				new TextureRegion(R.drawable.tiles_body192, 192, 192, 256, 256),
				new TextureRegion(R.drawable.tiles_body192_2, 192, 192, 256, 256),
				new TextureRegion(R.drawable.tiles_body256, 256, 256, 256, 256),
				new TextureRegion(R.drawable.tiles_body256_2, 256, 256, 256, 256),
				new TextureRegion(R.drawable.tiles_body384, 384, 384, 512, 512),
				new TextureRegion(R.drawable.tiles_body384_2, 384, 384, 512, 512),
				new TextureRegion(R.drawable.tiles_body384_2_right, 384, 384, 512, 512),
				new TextureRegion(R.drawable.tiles_body384_2_tut, 384, 384, 512, 512),
				new TextureRegion(R.drawable.tiles_body384_right, 384, 384, 512, 512),
				new TextureRegion(R.drawable.tiles_body384_tut, 384, 384, 512, 512),

				new TextureRegion(R.drawable.panorama_snow, 1024, 512, 1024, 512),

				new TextureRegion(R.drawable.hearts_on, 16, 16, 16, 16),//39
				new TextureRegion(R.drawable.hearts_off, 16, 16, 16, 16),

				new TextureRegion(R.drawable.b_jump, 93, 93, 128, 128),
				new TextureRegion(R.drawable.b_jump_down, 93, 93, 128, 128),
				new TextureRegion(R.drawable.b_ninjastar, 93, 93, 128, 128),
				new TextureRegion(R.drawable.b_ninjastar_down, 93, 93, 128, 128),
				new TextureRegion(R.drawable.b_speedup, 92, 94, 128, 128),
				new TextureRegion(R.drawable.b_speedup_down, 92, 94, 128, 128),

				new TextureRegion(R.drawable.shield, 48, 48, 64, 64),//47

				new TextureRegion(R.drawable.fever_mode_shield, 500, 107, 512, 128, 1, 5),

				new TextureRegion(R.drawable.hook, 8, 8, 8, 8),// 49
				new TextureRegion(R.drawable.hook_top, 16, 16, 16, 16),
				new TextureRegion(R.drawable.ninja_star, 8, 8, 8, 8),

				new TextureRegion(R.drawable.enemy_die_effect_1, 8, 8, 8, 8),
				new TextureRegion(R.drawable.enemy_die_effect_2, 8, 8, 8, 8),
				new TextureRegion(R.drawable.enemy_die_effect_3, 8, 8, 8, 8),
				new TextureRegion(R.drawable.enemy_die_effect_4, 8, 8, 8, 8),
				new TextureRegion(R.drawable.star_shadow_effect, 8, 8, 8, 8),
				new TextureRegion(R.drawable.dust_effect_1, 8, 8, 8, 8),//57
				new TextureRegion(R.drawable.dust_effect_2, 8, 8, 8, 8),
				new TextureRegion(R.drawable.dust_effect_3, 8, 8, 8, 8),
				new TextureRegion(R.drawable.dust_effect_4, 8, 8, 8, 8),

				new TextureRegion(R.drawable.decor_tree_1, 32, 64, 32, 64),//61
				new TextureRegion(R.drawable.decor_tree_2, 32, 64, 32, 64),
				new TextureRegion(R.drawable.decor_tree_3, 32, 64, 32, 64),
				new TextureRegion(R.drawable.decor_tree_4, 18, 13, 32, 16),
				new TextureRegion(R.drawable.decor_tree_5, 24, 48, 32, 64),

				new TextureRegion(R.drawable.decor_post_1, 16, 16, 16, 16),
				new TextureRegion(R.drawable.decor_post_2, 16, 16, 16, 16),
				new TextureRegion(R.drawable.decor_post_3, 16, 16, 16, 16),

				new TextureRegion(R.drawable.decor_house, 48, 48, 64, 64),
				new TextureRegion( R.drawable.tutorial_jump_hint, 230, 126, 256, 128), // 70
				new TextureRegion( R.drawable.tutorial_double_jump_hint, 230, 126, 256, 128),
				new TextureRegion( R.drawable.tutorial_ninjastar_hint, 230, 126, 256, 128),
				new TextureRegion( R.drawable.tutorial_speed_up_hint, 230, 126, 256, 128),
				new TextureRegion( R.drawable.tutorial_fevermode_hint, 230, 126, 256, 128),
				new TextureRegion( R.drawable.tutorial_finished_hint, 230, 126, 256, 128),
				new TextureRegion(R.drawable.tutorial_start_game, 190, 60, 256, 64),
				new TextureRegion(R.drawable.tutorial_start_game_down, 190, 60, 256, 64),
				new TextureRegion(R.drawable.tiles_hook192, 192, 192, 256, 256),
				new TextureRegion(R.drawable.number_ingame, 257, 32, 512, 32, 1, 10),// 79

				new TextureRegion(R.drawable.fever_bar, 216, 28, 256, 32),// 80

				new TextureRegion( R.drawable.fps, 64, 30, 64, 32),// 81
				new TextureRegion(R.drawable.score_title, 106, 29, 128, 32),
				new TextureRegion(R.drawable.distance_task_achieved, 200, 60, 256, 64),
				new TextureRegion(R.drawable.high_speed_task_achieved, 200, 60, 256, 64),
				new TextureRegion( R.drawable.kill_enemy_total_task_achieved, 200, 60, 256, 64),
				new TextureRegion( R.drawable.jump_over_blocks_task_achieved, 200, 60, 256, 64),
				new TextureRegion( R.drawable.kill_by_ninjastar_task_achieved, 200, 60, 256, 64),
				new TextureRegion( R.drawable.kill_by_shield_task_achieved, 200, 60, 256, 64),
				new TextureRegion( R.drawable.fever_times_task_achieved, 200, 60, 256, 64),
				new TextureRegion( R.drawable.keep_health_task_achieved, 200, 60, 256, 64),
				new TextureRegion( R.drawable.kill_enemy_in_time_task_achieved, 200, 60, 256, 64),
				new TextureRegion( R.drawable.score_task_achieved, 200, 60,256, 64),
				new TextureRegion( R.drawable.level_up, 200, 60, 256, 64),// 93
				new TextureRegion(R.drawable.button_pause, 53, 62, 64, 64),

				new TextureRegion(R.drawable.button_pause_pressed, 53, 62, 64, 64),

				new TextureRegion(R.drawable.pause_menu_background, 800, 480,
						1024, 512),

				new TextureRegion(R.drawable.pause_menu_main_menu, 300, 41,
						512, 64),

				new TextureRegion(R.drawable.pause_menu_main_menu_pressed, 300,
						41, 512, 64),

				new TextureRegion(R.drawable.pause_menu_new_game, 317, 44, 512,
						64),

				new TextureRegion(R.drawable.pause_menu_new_game_pressed, 317,
						44, 512, 64),
				new TextureRegion(R.drawable.pause_menu_objectives, 316, 58,
						512, 64),

				new TextureRegion(R.drawable.pause_menu_objectives_pressed, 316,
						58, 512, 64),
				new TextureRegion(R.drawable.pause_menu_resume, 243, 46, 256,
						64),

				new TextureRegion(R.drawable.pause_menu_resume_pressed, 243,
						46, 256, 64),
				new TextureRegion(R.drawable.pause_menu_back, 167, 51, 256, 64),

				new TextureRegion(R.drawable.pause_menu_back_pressed, 167, 51,
						256, 64),

				new TextureRegion(R.drawable.fever_bar_2, 216, 28, 256, 32), //107

				new TextureRegion(R.drawable.fever_bar_outside, 216, 28, 256,
						32),

				new TextureRegion(R.drawable.fever_bar_bottom, 216, 28, 256, 32), //109

				new TextureRegion(R.drawable.m, 33, 27, 64, 32),

				new TextureRegion(R.drawable.new_high_score_achievement, 200,
						60, 256, 64),//111

				new TextureRegion(R.drawable.game_over_menu_background, 800,
						480, 1024, 512), //112

				new TextureRegion(R.drawable.game_over_menu_more, 165, 38, 256,
						64),

				new TextureRegion(R.drawable.game_over_menu_more_pressed, 165,
						38, 256, 64),

				new TextureRegion(R.drawable.game_over_menu_name, 91, 28, 128,
						32),

				new TextureRegion(R.drawable.game_over_menu_menu, 165, 35, 256,
						64),

				new TextureRegion(R.drawable.game_over_menu_menu_pressed, 165,
						35, 256, 64),

				new TextureRegion(R.drawable.game_over_menu_retry, 182, 42, 256,
						64),

				new TextureRegion(R.drawable.game_over_menu_retry_pressed, 182,
						42, 256, 64),

				new TextureRegion(R.drawable.game_over_menu_rock24, 240, 42,
						256, 64),
				new TextureRegion(R.drawable.game_over_menu_rock24_pressed,
						240, 42, 256, 64),

				new TextureRegion(R.drawable.game_over_menu_score, 208, 43,
						256, 64),

				new TextureRegion(R.drawable.game_over_menu_score_pressed, 208,
						43, 256, 64),

				new TextureRegion(R.drawable.game_over_menu_score_title, 102,
						30, 128, 32), //124

				new TextureRegion(R.drawable.checked, 41, 39, 64, 64),

				new TextureRegion(R.drawable.switch_to_fever_background, 1024,
						512, 1024, 512), //126

				new TextureRegion(R.drawable.switch_to_fever_line, 1024, 84,
						1024, 128),

				new TextureRegion(R.drawable.switch_to_fever_ninja, 545, 204,
						1024, 256),

				new TextureRegion(R.drawable.share, 86, 75, 128, 128), //129

				new TextureRegion(R.drawable.objectives_menu_background, 800,
						480, 1024, 512),

				new TextureRegion(R.drawable.not_checked, 42, 43, 64, 64),

				new TextureRegion(R.drawable.pause_menu_objectives_resume, 243,
						46, 256, 64),

				new TextureRegion(R.drawable.pause_menu_objectives_resume_press,
						243, 46, 256, 64), //133

				new TextureRegion(R.drawable.player_9, 25, 32, 32, 32), //134

				new TextureRegion(R.drawable.gameover_name_title, 91, 28, 128,
						32),//135

				new TextureRegion(R.drawable.gameover_score, 102, 30, 128, 32),//136

				new TextureRegion(R.drawable.gameover_best, 80, 31, 128, 32),//137
				


		} };

		// Called only once the literal is complete, this hands the single-row table to the base
		// class. The tile bodies occupy 24 to 37 as plain and _2 pairs by size (64, 128, 192,
		// 256), followed by six 384 entries that include _right and _tut forms. panorama_snow sits
		// alone at 38, between the last tile and hearts_on. tiles_hook192 is at 78 among the
		// tutorial entries, away from the other tiles. The ten task_achieved banners fill 83 to
		// 92, with level_up at 93.
		setFrames(frames);

	}
}
