create view vw_cf_color_drop_down_vals as
-- Drop-down fields (data type 4) of a stored step that have at least one option with a colour.
select cf.*, t.step_id as wf_step_id
from config_field cf
join wf_step_tab t on t._id = cf.tab_id
where cf.type = 4
  and exists (select 1
              from drop_down_val d
              where d.step_id = t.step_id
                and d.cfid = cf.cfid
                and d.color is not null)
