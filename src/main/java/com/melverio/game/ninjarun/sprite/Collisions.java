/*
 * Resolves box collisions each frame between the player, enemies, shurikens and a list of blocks.
 * While the player respawns, updatePlayer looks for a landing spot. Otherwise it tracks the
 * player's ground block and pushes the player out of overlapping blocks, passing type 1 blocks to
 * resolvePlayerBlock. updateEnemies turns enemies around at the edges of their ground block, and
 * checkHits stops shurikens that touch a block.
 */
package com.melverio.game.ninjarun.sprite;

import android.graphics.RectF;

import com.melverio.game.ninjarun.NinjaGameScene;

import java.util.ArrayList;

public class Collisions {

	/**
	 * In this class blockBounds is filled with the player's box and playerBounds with each block's
	 * box. Every instance shares these rectangles, and each call overwrites them.
	 */
	private static RectF playerBounds = new RectF();
	private static RectF blockBounds = new RectF();
	private static RectF hazardBounds = new RectF();
	private static RectF enemyBounds = new RectF();

	private static float defaultGround = 0.0f;

	private void resolvePlayerBlock(NinjaPlayer player, Block block) {
		// resolve player walking into a block
		if (blockBounds.left < playerBounds.left
				&& blockBounds.right > playerBounds.left) {
			// the bounds overlap across the top edge
			if (blockBounds.bottom > playerBounds.top
					&& blockBounds.top < playerBounds.top) {
				// A horizontal overlap above twice the vertical overlap counts as landing. For
				// example, a player box with right 110 and bottom 104 over a block with left 100
				// and top 100 overlaps by 10 across and 4 down, and 10 > 8.
				if ((blockBounds.right - playerBounds.left) > (2 * (blockBounds.bottom - playerBounds.top))) {
					if (player.velocity.y > 0) {
						// Only a penetration of at most a third of the player's height is lifted
						// out. With a 24 high player, 4 ≤ 8, so posY drops by 4; deeper hits only
						// stop the fall.
						if ((blockBounds.bottom - playerBounds.top) <= (blockBounds
								.height() / 3)) {
							player.posY -= (blockBounds.bottom - playerBounds.top);
						}
						player.velocity.y = 0;
						player.accel.y = 0;
						player.ground = block;
						block.landedOn = true;
						player.applyPhysics();
					}
				} else {
					// just move player out of collision
					player.posX -= (blockBounds.right - playerBounds.left);
				}
			}
			// else we're walking and we collide horizontally
			else {
				player.posX -= (blockBounds.right - playerBounds.left);
				player.velocity.x = 0;
			}
		}
		// overlap across the top edge only: stand on the block
		else if (blockBounds.bottom > playerBounds.top
				&& blockBounds.top < playerBounds.top) {
			player.posY -= (blockBounds.bottom - playerBounds.top);
			player.velocity.y = 0;
			player.accel.y = 0;
			player.ground = block;
			block.landedOn = true;
			player.applyPhysics();
		}

		if (blockBounds.left > playerBounds.left
				&& blockBounds.right < playerBounds.right
				&& blockBounds.top > playerBounds.top
				&& blockBounds.bottom < playerBounds.bottom) {
			player.posX -= (blockBounds.right - playerBounds.left);
		}
	}

	/**
	 * Returns 60 above the top of the first type 1 block whose right edge lies right of
	 * blockBounds.left. This method does not refill blockBounds, so the test uses the box the
	 * previous caller left there. With no match it returns defaultGround.
	 */
	public float findGroundY(ArrayList blocks, NinjaPlayer player) {
		for (int i = 0; i < blocks.size(); i++) {
			Block block = (Block) blocks.get(i);
			block.fillBounds(playerBounds);
			if (block.type == 1 && blockBounds.left < playerBounds.right) {
				float y = playerBounds.top - 60;
				return y;
			}
		}
		return defaultGround;
	}

	public void checkHits(ArrayList blocks, ArrayList shurikens) {
		for (int i = 0; i < shurikens.size(); i++) {
			((Shuriken) shurikens.get(i)).getBounds(hazardBounds);

			for (int j = 0; j < blocks.size(); j++) {
				((Block) blocks.get(j)).fillBounds(playerBounds);
				if (RectF.intersects(hazardBounds, playerBounds)) {
					((Shuriken) shurikens.get(i)).stop();
				}
			}
		}
	}

	public void updatePlayer(ArrayList blocks, NinjaPlayer player) {
		if (player.dead) {
			return;
		}

		player.getBounds(blockBounds);
		if (player.respawning) {
			// Waits until the player is more than 200 past deathX. It then places the player 60
			// above the top of a type 1 block whose left edge the player has passed by less than
			// 10. If several blocks match, the last one in the list wins.
			if (!(player.posX - NinjaGameScene.deathX <= 200)) {

				for (int i = 0; i < blocks.size(); i++) {
					Block block = (Block) blocks.get(i);
					block.fillBounds(playerBounds);
					if (block.type == 1
							&& blockBounds.left >= playerBounds.left
							&& blockBounds.left < playerBounds.left + 10) {
						player.posY = playerBounds.top - player.height - 60;
						player.velocity.x = 0;
						player.velocity.y = 0;
						player.accel.y = 0;
						player.respawning = false;
						NinjaGameScene.deathX = 0;
						player.jumping = true;
					}
				}
			}
		} else {
			if (player.ground != null) {
				NinjaGameScene.phase = 0;
				player.ground.fillBounds(playerBounds);
				// Once the player's left edge passes the ground block's right edge, gravity of 420
				// starts, ground is cleared, and the block loop is skipped for this frame.
				if (blockBounds.left > playerBounds.right) {
					player.accel.y = 420;
					player.ground = null;
					return;
				}

				// Within 1 unit of the ground's right edge, gravity switches on while ground is
				// kept.
				if (playerBounds.right - blockBounds.left < 1f) {
					player.accel.y = 420;
				}
			}
			for (int i = 0; i < blocks.size(); i++) {
				Block block = (Block) blocks.get(i);
				block.fillBounds(playerBounds);

				if (RectF.intersects(playerBounds, blockBounds)) {
					if (block.type == 1) {
						resolvePlayerBlock(player, block);
					} else if (blockBounds.top < playerBounds.bottom
							&& blockBounds.bottom > playerBounds.bottom) {
						// A block that is not type 1 and that the player straddles from below
						// pushes the player down by the overlap and stops vertical motion.
						player.posY += (playerBounds.bottom - blockBounds.top);
						player.velocity.y = 0;
					}

				}
			}
		}
	}

	// Switches character directions if on edge of block
	public void updateEnemies(ArrayList blocks, ArrayList enemies) {
		for (int i = 0; i < enemies.size(); i++) {
			Enemy enemy = (Enemy) enemies.get(i);
			enemy.getBounds(enemyBounds);
			if (enemy.ground != null) {
				enemy.ground.fillBounds(playerBounds);

				if (enemyBounds.left < playerBounds.left) {
					enemy.zOrder = 1;
					enemy.posX = enemy.ground.x;
					if (enemy.velocity.x < 0)
						enemy.velocity.x = 0 - enemy.velocity.x;
				}

				if (enemyBounds.right > playerBounds.right) {
					enemy.posX = enemy.ground.x + enemy.ground.width
							- enemy.width;
					enemy.zOrder = 0;
					if (enemy.velocity.x > 0)
						enemy.velocity.x = 0 - enemy.velocity.x;
				}
			}
		}
	}

}
